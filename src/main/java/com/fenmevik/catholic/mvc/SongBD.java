/*
 * Repository for song rows, with all behaviour inherited from RecordRepository unchanged.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the song table through RecordRepository.
 */
public final class SongBD extends RecordRepository {
    public SongBD(ValueObject obj) {
        super(obj);
    }
}
