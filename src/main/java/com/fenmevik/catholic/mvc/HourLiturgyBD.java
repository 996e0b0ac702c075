package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Adds nothing to RecordRepository; it only passes the value object to its constructor.
 */
public final class HourLiturgyBD extends RecordRepository {
    public HourLiturgyBD(ValueObject obj) {
        super(obj);
    }
}
