package com.google.android.gms.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import org.junit.jupiter.api.Test;

class RoundMixerTest {
  /**
   * The values were recorded from the first commit's RoundMixer; w03 is never assigned and keeps
   * its entry value. The digest covers every word of four states: one state alone leaves some moved
   * or dropped lines unseen, while these four caught every dropped line and swap of neighbours that
   * changed the result on any of 38 random states.
   */
  @Test
  void mixGivesTheWordsRecordedFromTheFirstCommit() throws ReflectiveOperationException {
    Random random = new Random(1);
    CipherState[] states = new CipherState[4];
    int digest = 0;
    for (int i = 0; i < states.length; i++) {
      states[i] = randomState(random);
      Mixer mixer = new RoundMixer(states[i]);
      mixer.mix(new byte[0], new byte[0]);
      digest = 31 * digest + Arrays.hashCode(words(states[i]));
    }
    assertEquals(1761283695, states[0].w03);
    assertEquals(-1030, states[0].w01);
    assertEquals(1424274103, states[0].w09);
    assertEquals(1957219889, states[0].w116);
    assertEquals(525440, states[0].w45);
    assertEquals(1112130790, states[0].w160);
    assertEquals(491015465, digest);
  }

  /** Each bit is computed on its own, so mixing commutes with choosing bits from two states. */
  @Test
  void mixActsOnEachBitPositionAlone() throws ReflectiveOperationException {
    Random random = new Random(2);
    CipherState a = randomState(random);
    CipherState b = randomState(random);
    int mask = random.nextInt();
    CipherState chosen = new CipherState();
    for (Field field : CipherState.class.getDeclaredFields()) {
      field.setInt(chosen, field.getInt(a) & mask | field.getInt(b) & ~mask);
    }
    for (CipherState state : new CipherState[] {a, b, chosen}) {
      new RoundMixer(state).mix(null, null);
    }
    int[] wordsOfA = words(a);
    int[] wordsOfB = words(b);
    int[] expected = new int[wordsOfA.length];
    for (int i = 0; i < expected.length; i++) {
      expected[i] = wordsOfA[i] & mask | wordsOfB[i] & ~mask;
    }
    assertArrayEquals(expected, words(chosen));
  }

  /** A null state fails at the first field access; the arguments are never read, so null is fine. */
  @Test
  void nullStateThrowsWhileNullArgumentsAreIgnored() throws ReflectiveOperationException {
    Mixer broken = new RoundMixer(null);
    assertThrows(NullPointerException.class, () -> broken.mix(new byte[1], new byte[1]));
    CipherState withArrays = randomState(new Random(3));
    CipherState withNulls = randomState(new Random(3));
    new RoundMixer(withArrays).mix(new byte[] {1, 2}, new byte[] {3});
    new RoundMixer(withNulls).mix(null, null);
    assertArrayEquals(words(withArrays), words(withNulls));
  }

  private static CipherState randomState(Random random) throws ReflectiveOperationException {
    CipherState state = new CipherState();
    for (Field field : CipherState.class.getDeclaredFields()) {
      field.setInt(state, random.nextInt());
    }
    return state;
  }

  private static int[] words(CipherState state) throws ReflectiveOperationException {
    Field[] fields = CipherState.class.getDeclaredFields();
    int[] words = new int[fields.length];
    for (int i = 0; i < fields.length; i++) {
      words[i] = fields[i].getInt(state);
    }
    return words;
  }
}
