/* Opens the file stores kept in one folder, one file per name. */
package com.ta.utdid2.b.a;

import java.io.File;

public class d {
  private String a;

  public d(String dirPath) {
    this.a = dirPath;
  }

  public b a(String name, int mode) {
    return new b(new File(this.a, name + ".properties"));
  }
}
