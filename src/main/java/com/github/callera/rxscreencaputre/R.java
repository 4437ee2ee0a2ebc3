package com.github.callera.rxscreencaputre;

public final class R {
    private R() {
    }
}
