// 解析 SDK (TalkingData) の代役: SDK はここでは手に入らないので、StartActivity が呼ぶ
// initLy(...) だけを持ち、何も送らない。
package com.tendcloud.tenddata;

import android.content.Context;

public class LYPlatformAnalyticsUtil {

  public static void initLy( Context context ) {
  }

}
