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
  private String prefsName = "";
  private String dirName = "";
  private boolean c = false;
  /**
   * externalReadable is true when external storage is mounted read-write or read-only, and
   * externalWritable only when it is read-write. prepareEditors creates an external editor only
   * while externalWritable is true.
   */
  private boolean externalReadable = false;
  private boolean externalWritable = false;
  /**
   * localPrefs and localEditor are the local store and its editor, and externalPrefs and
   * externalEditor are the external store and its editor. The editors are created on the first
   * write and kept across commits.
   */
  private SharedPreferences localPrefs = null;
  private b externalPrefs = null;
  private SharedPreferences.Editor localEditor = null;
  private b.a externalEditor = null;
  private Context mContext = null;
  private d externalStorage = null;
  /**
   * Set from useT2: reconciliation then uses the "t2" stamps, and commit stops writing "t".
   */
  private boolean useT2 = false;

  public c(Context context, String dirName, String prefsName, boolean flag, boolean useT2) {
    this.c = flag;
    this.useT2 = useT2;
    this.prefsName = prefsName;
    this.dirName = dirName;
    this.mContext = context;
    long localTime = 0L;
    if (context != null) {
      this.localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      localTime = this.localPrefs.getLong("t", 0L);
    }
    String state = null;
    try {
      state = Environment.getExternalStorageState();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (!f.isEmpty(state)) {
      if (state.equals(Environment.MEDIA_MOUNTED)) {
        this.externalWritable = true;
        this.externalReadable = true;
      } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
        this.externalReadable = true;
        this.externalWritable = false;
      } else {
        this.externalWritable = false;
        this.externalReadable = false;
      }
    } else {
      this.externalWritable = false;
      this.externalReadable = false;
    }
    long externalTime = 0L;
    // The external store is opened only when storage is at least readable, a context exists and a
    // directory name is given; otherwise externalTime stays 0.
    if ((this.externalReadable || this.externalWritable) && context != null
        && !f.isEmpty(dirName)) {
      d storage = openStorage(dirName);
      this.externalStorage = storage;
      if (storage != null) {
        boolean loaded = false;
        try {
          this.externalPrefs = storage.a(prefsName, Context.MODE_PRIVATE);
          externalTime = this.externalPrefs.getLong("t", 0L);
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
            if (!this.useT2) {
              if (localTime > externalTime) {
                copy(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.externalStorage.a(prefsName, Context.MODE_PRIVATE);
              } else if (localTime < externalTime) {
                copy(this.externalPrefs, this.localPrefs);
                this.localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
              } else if (localTime == externalTime) {
                copy(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.externalStorage.a(prefsName, Context.MODE_PRIVATE);
              }
            } else {
              // With useT2 the smaller non-zero "t2" wins and 0 counts as missing. Local 100 and
              // external 200 copies local to external, local 0 and external 200 copies external to
              // local, and a tie copies local to external.
              localTime = this.localPrefs.getLong("t2", 0L);
              externalTime = this.externalPrefs.getLong("t2", 0L);
              if (localTime < externalTime && localTime > 0L) {
                copy(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.externalStorage.a(prefsName, Context.MODE_PRIVATE);
              } else if (localTime > externalTime && externalTime > 0L) {
                copy(this.externalPrefs, this.localPrefs);
                this.localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
              } else if (localTime == 0L && externalTime > 0L) {
                copy(this.externalPrefs, this.localPrefs);
                this.localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
              } else if (externalTime == 0L && localTime > 0L) {
                copy(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.externalStorage.a(prefsName, Context.MODE_PRIVATE);
              } else if (localTime == externalTime) {
                copy(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.externalStorage.a(prefsName, Context.MODE_PRIVATE);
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
      if (!this.useT2 || this.useT2 && localTime == 0L && externalTime == 0L) {
        if (this.localPrefs != null) {
          SharedPreferences.Editor editor = this.localPrefs.edit();
          editor.putLong("t2", now);
          editor.commit();
        }
        try {
          if (this.externalPrefs != null) {
            b.a editor = this.externalPrefs.a();
            editor.a("t2", now);
            editor.commit();
          }
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Also stores the new store in externalStorage so commit can reopen it; returns null when there
   * is no external storage root.
   */
  private d openStorage(String dirName) {
    File dir = externalDir(dirName);
    if (dir != null) {
      this.externalStorage = new d(dir.getAbsolutePath());
      return this.externalStorage;
    }
    return null;
  }

  private File externalDir(String dirName) {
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
  private void copy(SharedPreferences source, b target) {
    if ((source == null) || (target == null)) {
      return;
    }
    b.a editor = target.a();
    if (editor == null) {
      return;
    }
    editor.b();
    for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
      String key = entry.getKey();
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

  private void copy(b source, SharedPreferences target) {
    if ((source == null) || (target == null)) {
      return;
    }
    SharedPreferences.Editor editor = target.edit();
    if (editor == null) {
      return;
    }
    // Clears the local target first, so keys missing from the source disappear from it.
    editor.clear();
    for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
      String key = entry.getKey();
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
   * only while externalWritable is set and an external store is open.
   */
  private void prepareEditors() {
    if ((this.localEditor == null) && (this.localPrefs != null)) {
      this.localEditor = this.localPrefs.edit();
    }
    if ((this.externalWritable) && (this.externalEditor == null) && (this.externalPrefs != null)) {
      this.externalEditor = this.externalPrefs.a();
    }
    checkExternalFile();
  }

  /**
   * When externalPrefs.a_5() returns false, pending edits are committed at once. Returns false when
   * no external store is open.
   */
  private boolean checkExternalFile() {
    if (this.externalPrefs != null) {
      boolean valid = this.externalPrefs.a_5();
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
    if (this.localEditor != null) {
      if ((!this.useT2) && (this.localPrefs != null)) {
        this.localEditor.putLong("t", now);
      }
      if (!this.localEditor.commit()) {
        result = false;
      }
    }
    if ((this.localPrefs != null) && (this.mContext != null)) {
      this.localPrefs = this.mContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }
    String state = null;
    try {
      state = Environment.getExternalStorageState();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (!f.isEmpty(state)) {
      if (state.equals(Environment.MEDIA_MOUNTED)) {
        // If storage became writable after construction, the external store is opened now and
        // filled from local, or local from external with useT2. Its editor is created after the
        // copy, for later writes.
        if (this.externalPrefs == null) {
          d storage = openStorage(this.dirName);
          if (storage != null) {
            b prefs = storage.a(this.prefsName, Context.MODE_PRIVATE);
            this.externalPrefs = prefs;
            if (!this.useT2) {
              copy(this.localPrefs, prefs);
            } else {
              copy(prefs, this.localPrefs);
            }
            this.externalEditor = this.externalPrefs.a();
          }
        } else if ((this.externalEditor != null) && (!this.externalEditor.commit())) {
          result = false;
        }
      }
      // && binds tighter than ||, so the external store is reopened whenever storage is mounted,
      // and in the read-only state only if one is already open.
      if (state.equals(Environment.MEDIA_MOUNTED)
          || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.externalPrefs != null) {
        try {
          if (this.externalStorage != null) {
            this.externalPrefs = this.externalStorage.a(this.prefsName, Context.MODE_PRIVATE);
          }
        } catch (Exception ignored) {
        }
      }
    }
    return result;
  }

  public String getString(String key) {
    checkExternalFile();
    if (this.localPrefs != null) {
      // An empty local value counts as absent, and the external value is returned instead; the
      // result is "" when neither side has the key.
      String value = this.localPrefs.getString(key, "");
      if (!f.isEmpty(value)) {
        return value;
      }
    }
    if (this.externalPrefs != null) {
      return this.externalPrefs.getString(key, "");
    }
    return "";
  }

  public void putString(String key, String value) {
    // Empty keys and "t" are refused because "t" holds the commit timestamp. The change stays
    // pending until commit().
    if ((f.isEmpty(key)) || (key.equals("t"))) {
      return;
    }
    prepareEditors();
    if (this.localEditor != null) {
      this.localEditor.putString(key, value);
    }
    if (this.externalEditor != null) {
      this.externalEditor.a(key, value);
    }
  }

  public void remove(String key) {
    // Same key rules as putString. The removal goes to whichever editors prepareEditors created and
    // persists only on commit().
    if ((f.isEmpty(key)) || (key.equals("t"))) {
      return;
    }
    prepareEditors();
    if (this.localEditor != null) {
      this.localEditor.remove(key);
    }
    if (this.externalEditor != null) {
      this.externalEditor.a(key);
    }
  }
}
