package jp.co.norvivel.maitama;

import java.util.Date;

public final class BuildConfig {
  static {
    new Date(1761193936326L);
  }
}
