package com.rentatro.android.controller.service;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

final class UrlStatusLogger
  implements Runnable
{
  private String packageName = null;
  private String url = null;
  	
  public UrlStatusLogger(UpdateService paramUpdateService, String paramString1 , String paramString2 )
  {
    packageName = paramString2;
    url = paramString1;
  }

  public final void run()
  {
	L.d("AdsMOGO SDK", "durlSpection ResponseCode is " + new AndroidNetWorkHelper().getStatusCodeByGetType(url) + "  " + packageName);
  }
}
