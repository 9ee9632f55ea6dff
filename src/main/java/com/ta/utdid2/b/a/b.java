/* A store of typed values loaded from a properties file, each value prefixed by its type letter. */
package com.ta.utdid2.b.a;

import java.io.*;
import java.util.*;

/**
 * Loads all values into the map once, at construction; getters read the map and only commit writes
 * the file back.
 */
public class b {
  private File f;
  private HashMap<String, Object> m = new HashMap<String, Object>();

  b(File file) {
    this.f = file;
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      p.load(in);
      in.close();
    } catch (IOException ignored) {
    }
    for (String k : p.stringPropertyNames()) {
      // Values look like I:42, a type letter and a colon, so substring(2) gives 42, which becomes
      // Integer 42; letters besides I, L, F and B keep the text.
      String v = p.getProperty(k), s = v.substring(2);
      char t = v.charAt(0);
      Object o = s;
      if (t == 'I') o = Integer.valueOf(s);
      else if (t == 'L') o = Long.valueOf(s);
      else if (t == 'F') o = Float.valueOf(s);
      else if (t == 'B') o = Boolean.valueOf(s);
      this.m.put(k, o);
    }
  }

  public long getLong(String key, long def) {
    Long v = (Long) this.m.get(key);
    return v == null ? def : v;
  }

  public String getString(String key, String def) {
    String v = (String) this.m.get(key);
    return v == null ? def : v;
  }

  /**
   * Returns the map itself, so changes made through it are seen by later reads and written by the
   * next commit.
   */
  public Map<String, Object> getAll() {
    return this.m;
  }

  public a a() {
    return new a();
  }

  public boolean a_5() {
    return this.f.exists();
  }

  /** Changes stay pending until commit(); a null value marks a removal. */
  public class a {
    private HashMap<String, Object> p = new HashMap<String, Object>();
    /**
     * Set by b(); commit then clears every stored value before applying the pending ones.
     */
    private boolean x = false;

    public void a(String key, String value) { this.p.put(key, value); }
    public void a(String key, int value) { this.p.put(key, value); }
    public void a(String key, long value) { this.p.put(key, value); }
    public void a(String key, float value) { this.p.put(key, value); }
    public void a(String key, boolean value) { this.p.put(key, value); }
    public void a(String key) { this.p.put(key, null); }
    public void b() { this.x = true; }

    public boolean commit() {
      if (this.x) m.clear();
      for (Map.Entry<String, Object> e : this.p.entrySet()) {
        if (e.getValue() == null) m.remove(e.getKey());
        else m.put(e.getKey(), e.getValue());
      }
      this.p.clear();
      this.x = false;
      Properties out = new Properties();
      for (Map.Entry<String, Object> e : m.entrySet()) {
        Object v = e.getValue();
        // Each value is written as its class's simple name's first letter, a colon and its text:
        // Integer 42 gives I:42, String abc gives S:abc, which reloads as the text abc.
        out.setProperty(e.getKey(), v.getClass().getSimpleName().charAt(0) + ":" + v);
      }
      try {
        OutputStream os = new FileOutputStream(f);
        out.store(os, null);
        os.close();
        return true;
      } catch (IOException ex) {
        // False is returned after the map has already taken the changes.
        return false;
      }
    }
  }
}
