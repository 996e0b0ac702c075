/*
 * Repository for song category rows; construction only hands the value object to RecordRepository.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

/**
 * Reads and writes the songCategory table through RecordRepository.
 */
public final class SongCategoryBD extends RecordRepository {
    public SongCategoryBD(ValueObject obj) {
        super(obj);
    }
}
