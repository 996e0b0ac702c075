/*
 * Repository for liturgy rows; every read and write is inherited from RecordRepository, unchanged.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the liturgy table through RecordRepository.
 */
public final class LiturgyBD extends RecordRepository {
    public LiturgyBD(ValueObject obj) {
        super(obj);
    }
}
