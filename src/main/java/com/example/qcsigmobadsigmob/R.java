package com.example.qcsigmobadsigmob;

public final class R {
  private R() {}
}
