package com.google.android.gms.crypto;

/** One round of mixing over a cipher state. */
interface Mixer {
  /** Runs the round; what it reads and writes is up to the implementation. */
  void mix(byte[] keyStream, byte[] plainText);
}
