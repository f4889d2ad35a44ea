package com.dranotra.data;

public final class R {
}
