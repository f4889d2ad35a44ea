package com.dranotra.graphql;

public final class R {}
