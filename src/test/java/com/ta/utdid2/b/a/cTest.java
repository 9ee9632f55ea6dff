package com.ta.utdid2.b.a;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class cTest {
  private Context ctx;

  @Before
  public void setUp() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ctx = RuntimeEnvironment.getApplication();
  }

  @Test
  public void reopenGivesBackCommittedValue() {
    c first = new c(ctx, "ut_reopen", "p", false, false);
    first.putString("k", "v");
    assertTrue(first.commit());
    assertEquals("v", new c(ctx, "ut_reopen", "p", false, false).getString("k"));
    assertTrue(new File(Environment.getExternalStorageDirectory(), "ut_reopen/p.properties").exists());
  }

  @Test
  public void newerExternalSideRestoresClearedLocal() {
    c first = new c(ctx, "ut_restore", "p", false, false);
    first.putString("k", "v");
    first.commit();
    new c(ctx, "ut_restore", "p", false, false);
    SharedPreferences local = ctx.getSharedPreferences("p", 0);
    long t = local.getLong("t", 0L);
    local.edit().clear().commit();
    new c(ctx, "ut_restore", "p", false, false);
    assertEquals("v", local.getString("k", null));
    assertEquals(t, local.getLong("t", 0L));
  }
}
