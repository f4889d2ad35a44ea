/*
 * Plain holder for a single mutable tracking number string, with no composition step.
 */
package com.dranotra.data.param

class TrackingParam(var tracking_number: String)
