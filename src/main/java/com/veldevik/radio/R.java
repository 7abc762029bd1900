package com.veldevik.radio;

public final class R {
    private R() {
    }
}
