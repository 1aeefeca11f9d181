package com.weltara.racketleagues.shared;

public final class R {
    private R() {
    }
}
