/*
 * Repository for saint-day rows; the wrapped value object goes straight to RecordRepository,
 * unchanged.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the saintDay table through RecordRepository.
 */
public final class SaintDayBD extends RecordRepository {
    public SaintDayBD(ValueObject obj) {
        super(obj);
    }
}
