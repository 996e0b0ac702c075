/*
 * Saves homilies so that each calendar day keeps one row: persist stamps the row with its day's
 * midnight in seconds, looks up stored rows with the same day, month and year, and copies their id
 * before RecordRepository saves it.
 */
package com.fenmevik.catholic.mvc;

import app.validation.RecordRepository;

import core.mvc.ValueObject;

import java.util.GregorianCalendar;

/**
 * Reads and writes the homily table through RecordRepository; one homily a day.
 */
public final class HomilyBD extends RecordRepository {
    public HomilyBD(ValueObject obj) {
        super(obj);
    }

    /**
     * Stores the homily with its time, the local midnight of its day, month (0-based, as in the
     * XML) and year, over the homily stored for the same day, if any.
     */
    @Override
    public boolean persist() {
        ValueObject vo = getRecord();
        // Built in the default time zone; month 0 is January.
        GregorianCalendar day = new GregorianCalendar(vo.getRequiredInt("year"), vo.getRequiredInt("month"), vo.getRequiredInt("day"));
        vo.put((int) (day.getTimeInMillis() / 1000), "time");
        ValueObject sameDay = new HomilyVO().put(vo.get("day"), "day").put(vo.get("month"), "month").put(vo.get("year"), "year");
        // With several matches, the last one's id wins.
        for (ValueObject stored : new HomilyBD(sameDay).findAll()) {
            vo.put(stored.get("id"), "id");
        }
        return super.persist();
    }
}
