package jp.co.norvivel.maitama;

import java.util.Date;

public final class BuildConfig {
  public static final String ENV = "development";
  static {
    new Date(1761193936326L);
  }
}
