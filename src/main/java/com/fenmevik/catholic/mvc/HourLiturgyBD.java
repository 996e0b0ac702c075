package com.fenmevik.catholic.mvc;

import androidx.emoji2.text.g_2;

import core.mvc.ValueObject;

/**
 * Adds nothing to g_2; it only passes the value object to its constructor.
 */
public final class HourLiturgyBD extends g_2 {
    public HourLiturgyBD(ValueObject obj) {
        super(obj);
    }
}
