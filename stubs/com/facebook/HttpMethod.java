// Stand-in for the Facebook SDK's HttpMethod (Graph is a cloud service that can't run here).
package com.facebook;

public enum HttpMethod {
    GET, POST
}
