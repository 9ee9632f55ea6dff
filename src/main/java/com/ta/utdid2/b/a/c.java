/*
 * Reconciles one named preference set between the app's SharedPreferences and a store opened from
 * a directory under the external storage root. The constructor compares the timestamps saved on
 * each side ("t" normally, "t2" when useT2 is set), copies the winning side over the other, and
 * may stamp "t2" on both. putString and remove queue changes in lazily created editors, commit
 * writes them and reopens both stores, and getString reads the local side first and falls back to
 * the external one.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Map;

/**
 * Preferences kept both in the app's SharedPreferences and in a copy on external storage.
 */
public class c {
  private String a = "";
  private String b = "";
  private boolean c = false;
  /**
   * d is true when external storage is mounted read-write or read-only, and e only when it is
   * read-write. b() creates an external editor only while e is true.
   */
  private boolean d = false;
  private boolean e = false;
  /**
   * a_5 and a_7 are the local store and its editor, and a_6 and a_8 are the external store and its
   * editor. The editors are created on the first write and kept across commits.
   */
  private SharedPreferences a_5 = null;
  private b a_6 = null;
  private SharedPreferences.Editor a_7 = null;
  private b.a a_8 = null;
  private Context mContext = null;
  private d a_9 = null;
  /**
   * Set from useT2: reconciliation then uses the "t2" stamps, and commit stops writing "t".
   */
  private boolean f_2 = false;

  public c(Context context, String dirName, String prefsName, boolean flag, boolean useT2) {
    this.c = flag;
    this.f_2 = useT2;
    this.a = prefsName;
    this.b = dirName;
    this.mContext = context;
    long localTime = 0L;
    if (context != null) {
      this.a_5 = context.getSharedPreferences(prefsName, 0);
      localTime = this.a_5.getLong("t", 0L);
    }
    String state = null;
    try {
      state = Environment.getExternalStorageState();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (!f.isEmpty(state)) {
      if (state.equals("mounted")) {
        this.e = true;
        this.d = true;
      } else if (state.equals("mounted_ro")) {
        this.d = true;
        this.e = false;
      } else {
        this.e = false;
        this.d = false;
      }
    } else {
      this.e = false;
      this.d = false;
    }
    long externalTime = 0L;
    // The external store is opened only when storage is at least readable, a context exists and a
    // directory name is given; otherwise externalTime stays 0.
    if ((this.d || this.e) && context != null && !f.isEmpty(dirName)) {
      d storage = a(dirName);
      this.a_9 = storage;
      if (storage != null) {
        boolean loaded = false;
        try {
          this.a_6 = storage.a(prefsName, 0);
          externalTime = this.a_6.getLong("t", 0L);
          loaded = true;
        } catch (Exception ex) {
          externalTime = 0L;
        }
        if (loaded) {
          // Copy the winning side over the other one, decided by the stored timestamps
          try {
            // Without useT2 the larger "t" wins and a tie copies local over external, e.g. local
            // 500 and external 300 copies local to external. The overwritten side is then reopened
            // so later reads see the copy.
            if (!this.f_2) {
              if (localTime > externalTime) {
                a(this.a_5, this.a_6);
                this.a_6 = this.a_9.a(prefsName, 0);
              } else if (localTime < externalTime) {
                a(this.a_6, this.a_5);
                this.a_5 = context.getSharedPreferences(prefsName, 0);
              } else if (localTime == externalTime) {
                a(this.a_5, this.a_6);
                this.a_6 = this.a_9.a(prefsName, 0);
              }
            } else {
              // With useT2 the smaller non-zero "t2" wins and 0 counts as missing. Local 100 and
              // external 200 copies local to external, local 0 and external 200 copies external to
              // local, and a tie copies local to external.
              localTime = this.a_5.getLong("t2", 0L);
              externalTime = this.a_6.getLong("t2", 0L);
              if (localTime < externalTime && localTime > 0L) {
                a(this.a_5, this.a_6);
                this.a_6 = this.a_9.a(prefsName, 0);
              } else if (localTime > externalTime && externalTime > 0L) {
                a(this.a_6, this.a_5);
                this.a_5 = context.getSharedPreferences(prefsName, 0);
              } else if (localTime == 0L && externalTime > 0L) {
                a(this.a_6, this.a_5);
                this.a_5 = context.getSharedPreferences(prefsName, 0);
              } else if (externalTime == 0L && localTime > 0L) {
                a(this.a_5, this.a_6);
                this.a_6 = this.a_9.a(prefsName, 0);
              } else if (localTime == externalTime) {
                a(this.a_5, this.a_6);
                this.a_6 = this.a_9.a(prefsName, 0);
              }
            }
          } catch (Exception ignored) {
          }
        }
      }
    }
    // Stamps "t2" with the current time on both sides when the compared stamps differ or are both
    // 0. With useT2 only the both-0 case stamps, so an existing first stamp is kept.
    if (localTime != externalTime || localTime == 0L && externalTime == 0L) {
      long now = System.currentTimeMillis();
      if (!this.f_2 || this.f_2 && localTime == 0L && externalTime == 0L) {
        if (this.a_5 != null) {
          SharedPreferences.Editor editor = this.a_5.edit();
          editor.putLong("t2", now);
          editor.commit();
        }
        try {
          if (this.a_6 != null) {
            b.a editor = this.a_6.a();
            editor.a("t2", now);
            editor.commit();
          }
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Also stores the new store in a_9 so commit can reopen it; returns null when there is no
   * external storage root.
   */
  private d a(String dirName) {
    File dir = a_5(dirName);
    if (dir != null) {
      this.a_9 = new d(dir.getAbsolutePath());
      return this.a_9;
    }
    return null;
  }

  private File a_5(String dirName) {
    File root = Environment.getExternalStorageDirectory();
    if (root != null) {
      File dir = new File(String.format("%s%s%s", root.getAbsolutePath(), File.separator, dirName));
      if (!dir.exists()) {
        dir.mkdirs();
      }
      return dir;
    }
    return null;
  }

  /**
   * Copies only String, Integer, Long, Float and Boolean entries, so other value types are not
   * carried over. Does nothing when either side or the editor is null.
   */
  private void a(SharedPreferences source, b target) {
    if ((source == null) || (target == null)) {
      return;
    }
    b.a editor = target.a();
    if (editor == null) {
      return;
    }
    editor.b();
    for (Map.Entry entry : source.getAll().entrySet()) {
      String key = (String) entry.getKey();
      Object value = entry.getValue();
      if ((value instanceof String)) {
        editor.a(key, (String) value);
      } else if ((value instanceof Integer)) {
        editor.a(key, ((Integer) value).intValue());
      } else if ((value instanceof Long)) {
        editor.a(key, ((Long) value).longValue());
      } else if ((value instanceof Float)) {
        editor.a(key, ((Float) value).floatValue());
      } else if ((value instanceof Boolean)) {
        editor.a(key, ((Boolean) value).booleanValue());
      }
    }
    editor.commit();
  }

  private void a(b source, SharedPreferences target) {
    if ((source == null) || (target == null)) {
      return;
    }
    SharedPreferences.Editor editor = target.edit();
    if (editor == null) {
      return;
    }
    // Clears the local target first, so keys missing from the source disappear from it.
    editor.clear();
    for (Map.Entry entry : source.getAll().entrySet()) {
      String key = (String) entry.getKey();
      Object value = entry.getValue();
      if ((value instanceof String)) {
        editor.putString(key, (String) value);
      } else if ((value instanceof Integer)) {
        editor.putInt(key, ((Integer) value).intValue());
      } else if ((value instanceof Long)) {
        editor.putLong(key, ((Long) value).longValue());
      } else if ((value instanceof Float)) {
        editor.putFloat(key, ((Float) value).floatValue());
      } else if ((value instanceof Boolean)) {
        editor.putBoolean(key, ((Boolean) value).booleanValue());
      }
    }
    editor.commit();
  }

  /**
   * Prepares editors before a write: the local one whenever a local store exists, the external one
   * only while e is set and an external store is open.
   */
  private void b() {
    if ((this.a_7 == null) && (this.a_5 != null)) {
      this.a_7 = this.a_5.edit();
    }
    if ((this.e) && (this.a_8 == null) && (this.a_6 != null)) {
      this.a_8 = this.a_6.a();
    }
    b_4();
  }

  /**
   * When a_6.a_5() returns false, pending edits are committed at once. Returns false when no
   * external store is open.
   */
  private boolean b_4() {
    if (this.a_6 != null) {
      boolean valid = this.a_6.a_5();
      if (!valid) {
        commit();
      }
      return valid;
    }
    return false;
  }

  /**
   * Returns false if either editor's commit fails. Without useT2, "t" is stamped only on the local
   * side, so at the next construction local is newer and is copied over external.
   */
  public boolean commit() {
    long now = System.currentTimeMillis();
    boolean result = true;
    if (this.a_7 != null) {
      if ((!this.f_2) && (this.a_5 != null)) {
        this.a_7.putLong("t", now);
      }
      if (!this.a_7.commit()) {
        result = false;
      }
    }
    if ((this.a_5 != null) && (this.mContext != null)) {
      this.a_5 = this.mContext.getSharedPreferences(this.a, 0);
    }
    String state = null;
    try {
      state = Environment.getExternalStorageState();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (!f.isEmpty(state)) {
      if (state.equals("mounted")) {
        // If storage became writable after construction, the external store is opened now and
        // filled from local, or local from external with useT2. Its editor is created after the
        // copy, for later writes.
        if (this.a_6 == null) {
          d storage = a(this.b);
          if (storage != null) {
            b prefs = storage.a(this.a, 0);
            this.a_6 = prefs;
            if (!this.f_2) {
              a(this.a_5, prefs);
            } else {
              a(prefs, this.a_5);
            }
            this.a_8 = this.a_6.a();
          }
        } else if ((this.a_8 != null) && (!this.a_8.commit())) {
          result = false;
        }
      }
      // && binds tighter than ||, so the external store is reopened whenever storage is mounted,
      // and in the read-only state only if one is already open.
      if (state.equals("mounted") || state.equals("mounted_ro") && this.a_6 != null) {
        try {
          if (this.a_9 != null) {
            this.a_6 = this.a_9.a(this.a, 0);
          }
        } catch (Exception ignored) {
        }
      }
    }
    return result;
  }

  public String getString(String key) {
    b_4();
    if (this.a_5 != null) {
      // An empty local value counts as absent, and the external value is returned instead; the
      // result is "" when neither side has the key.
      String value = this.a_5.getString(key, "");
      if (!f.isEmpty(value)) {
        return value;
      }
    }
    if (this.a_6 != null) {
      return this.a_6.getString(key, "");
    }
    return "";
  }

  public void putString(String key, String value) {
    // Empty keys and "t" are refused because "t" holds the commit timestamp. The change stays
    // pending until commit().
    if ((f.isEmpty(key)) || (key.equals("t"))) {
      return;
    }
    b();
    if (this.a_7 != null) {
      this.a_7.putString(key, value);
    }
    if (this.a_8 != null) {
      this.a_8.a(key, value);
    }
  }

  public void remove(String key) {
    // Same key rules as putString. The removal goes to whichever editors b() created and persists
    // only on commit().
    if ((f.isEmpty(key)) || (key.equals("t"))) {
      return;
    }
    b();
    if (this.a_7 != null) {
      this.a_7.remove(key);
    }
    if (this.a_8 != null) {
      this.a_8.a(key);
    }
  }
}
