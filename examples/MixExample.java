package com.google.android.gms.crypto;

import java.lang.reflect.Field;

/**
 * Plays the caller's part: each argument wNN=VALUE sets that word of a new CipherState, one
 * RoundMixer round runs over it, and every word is printed afterwards as wNN=value.
 */
final class MixExample {
  public static void main(String[] args) throws ReflectiveOperationException {
    CipherState state = new CipherState();
    for (String arg : args) {
      String[] pair = arg.split("=", 2);
      CipherState.class.getDeclaredField(pair[0]).setInt(state, Integer.parseInt(pair[1]));
    }
    Mixer mixer = new RoundMixer(state);
    mixer.mix(new byte[0], new byte[0]);
    for (Field field : CipherState.class.getDeclaredFields()) {
      System.out.println(field.getName() + "=" + field.getInt(state));
    }
  }
}
