/*
 * Wraps a single TrackingParam and adds no other fields.
 */
package com.dranotra.data.param

class CreateTrackingParam(val tracking: TrackingParam)
