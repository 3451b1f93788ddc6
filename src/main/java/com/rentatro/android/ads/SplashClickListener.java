/*
 * Handles a tap on the splash image by opening the stored link in the way the ad asks. onClick
 * first cancels the splash's display timer. It then chooses an action from adType and, inside
 * that, from linkType or laType, reading the link, package, app name and install prompt from
 * SplashAd2. Most branches call recordClick and then scheduleJump, which ends the splash three
 * seconds later. A failure outside the inner try blocks sends message 5, which ends the splash at
 * once.
 */
package com.rentatro.android.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

final class SplashClickListener implements View.OnClickListener {

	private SplashAd2 owner;

	SplashClickListener(SplashAd2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Cancelling here stops the display timeout from ending the splash while the tapped
			// action starts. From here the splash ends through scheduleJump or message 5.
			if (owner.timer != null && owner.timerTask != null) {
				owner.timer.cancel();
			}

			Uri uri = Uri.parse(owner.linkUrl);
			// Types 9, 27, 45, 48 and 54 choose the action by linkType, and 2000 by laType. Any
			// other type opens nothing and only schedules the end.
			switch (owner.adType) {
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				switch (owner.linkType) {
				// Opens the link in the in-app web activity. On success the click is counted but
				// no jump is scheduled, so this branch does not end the splash. If the activity
				// fails to start, the link goes to AdsHelper.openUrl with the current open mode,
				// and the splash ends three seconds later.
				case 1:
					try {
						Intent webIntent = new Intent(owner.activity,
								AndroidWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", owner.linkUrl);
						bundle.putString("sendClickSingleton", "");
						bundle.putBoolean("isSplash", true);
						webIntent.putExtras(bundle);
						owner.activity.startActivity(webIntent);
						owner.recordClick();
					} catch (Exception e) {
						AdsHelper
								.openUrl(
										owner.activity,
										owner.configInterface
												.getAndroidConfigCenter().adsMogoConfigDataList
												.getCurConfigData().getOpenMode(),
										owner.linkUrl);
						owner.recordClick();
						owner.scheduleJump();
					}
					break;
				// Hands the link to the update service with the app name and the current open
				// mode. Unlike laType 2 below, it passes 0 for the install prompt and no package
				// name.
				case 2:
					AndroidUtilTool.startUpdateService(0, owner.linkUrl,
							owner.appName, owner.activity, "", "", "", "",
							owner.configInterface.getAndroidConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getOpenMode());
					owner.recordClick();
					owner.scheduleJump();
					break;
				// Opens the dialer with the link as the number URI; the call is not placed.
				case 3:
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							uri);
					phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					owner.activity.startActivity(phoneIntent);
					owner.recordClick();
					owner.scheduleJump();
					break;
				// setDataAndType replaces the data set by the constructor and adds a video MIME
				// type so that a player app is chosen. Case 5 does the same with audio.
				case 4:
					Intent videoIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(owner.linkUrl));
					videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					videoIntent.setDataAndType(Uri.parse(owner.linkUrl), "video/*");
					owner.activity.startActivity(videoIntent);
					owner.recordClick();
					owner.scheduleJump();
					break;
				case 5:
					Intent audioIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(owner.linkUrl));
					audioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					audioIntent.setDataAndType(Uri.parse(owner.linkUrl), "audio/*");
					owner.activity.startActivity(audioIntent);
					owner.recordClick();
					owner.scheduleJump();
					break;
				case 6:
					AdsHelper.openUrl(owner.activity,
							owner.configInterface.getAndroidConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getOpenMode(), owner.linkUrl);
					owner.recordClick();
					owner.scheduleJump();
					break;
				case 7:// 启动应用
					// A link containing "://" is opened as a URI; otherwise the stored package is
					// launched. getLaunchIntentForPackage returns null for a package that is not
					// installed, which throws at addFlags and shows the failure toast. The click
					// is counted and the jump scheduled in both cases.
					try {
						if (owner.linkUrl.contains("://")) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							owner.activity.startActivity(intent);
						} else {
							Intent intent = owner.activity.getPackageManager()
									.getLaunchIntentForPackage(owner.pkgName);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							owner.activity.startActivity(intent);
						}
					} catch (Exception e) {
						L.w("Zephyr SDK", "onclick open activity err:" + e);
						Toast.makeText(owner.activity, "打开应用失败", Toast.LENGTH_SHORT)
								.show();
					}
					owner.recordClick();
					owner.scheduleJump();
					break;
				// Any other linkType views the link only when it is non-empty. An empty link
				// leaves the splash with no scheduled end.
				default:
					if (owner.linkUrl != null && !owner.linkUrl.equals("")) {
						final Intent splash2Intent = new Intent();
						splash2Intent.setAction("android.intent.action.VIEW");
						splash2Intent.setData(Uri.parse(owner.linkUrl));
						splash2Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.activity.startActivity(splash2Intent);
						owner.recordClick();
						owner.scheduleJump();
					}

					break;
				}
				break;
			// laType 1 and laType 4 both open a SENDTO intent with the link, but only laType 4
			// catches a failure to start it.
			case 2000:
				if (owner.laType == 1) {
					Intent smsIntent = new Intent("android.intent.action.SENDTO",
							uri);
					smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					owner.activity.startActivity(smsIntent);
					owner.recordClick();
					owner.scheduleJump();
				} else if (owner.laType == 2) {
					// Unlike linkType 2, this passes the stored install prompt and the package
					// name to the update service.
					AndroidUtilTool.startUpdateService(owner.promptInstall,
							owner.linkUrl, owner.appName, owner.activity,
							owner.pkgName, "", "", "",
							owner.configInterface.getAndroidConfigCenter().adsMogoConfigDataList
									.getCurConfigData().getOpenMode());
					owner.recordClick();
					owner.scheduleJump();
				} else if (owner.laType == 3) {
					L.d("Zephyr SDK", " La_type : 3");
					// This works like linkType 1 but also passes the app name as the title and
					// starts a new task. The jump is scheduled only when the fallback runs.
					try {
						Intent webIntent = new Intent(owner.activity,
								AndroidWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", owner.linkUrl);
						bundle.putString("mogo_title", owner.appName);
						bundle.putString("sendClickSingleton", "");
						bundle.putBoolean("isSplash", true);
						webIntent.putExtras(bundle);
						webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.activity.startActivity(webIntent);
						owner.recordClick();
					} catch (Exception e) {
						try {
							AdsHelper
									.openUrl(
											owner.activity,
											owner.configInterface
													.getAndroidConfigCenter().adsMogoConfigDataList
													.getCurConfigData().getOpenMode(),
											owner.linkUrl);
							owner.recordClick();
							owner.scheduleJump();
						} catch (Exception e2) {
							L.e("Zephyr SDK",
									"s2s startActivity err:" + e2);
						}
					}
				} else if (owner.laType == 4) {// 短信
					try {
						Intent smsIntent = new Intent("android.intent.action.SENDTO",
								uri);
						smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.activity.startActivity(smsIntent);
					} catch (Exception e) {
						L.e("Zephyr SDK", "Can't sms:" + e);
					}
					owner.recordClick();
					owner.scheduleJump();
				} else if (owner.laType == 5) {
					L.e("Zephyr SDK", uri + "　");
					try {
						Intent phoneIntent = new Intent("android.intent.action.DIAL",
								uri);
						phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.activity.startActivity(phoneIntent);
					} catch (Exception e) {
						L.e("Zephyr SDK", " Can't call:" + e);
					}
					owner.recordClick();
					owner.scheduleJump();
				} else if (owner.laType == 7) {
					try {
						AdsHelper.openUrl(owner.activity, owner.configInterface
								.getAndroidConfigCenter().adsMogoConfigDataList
								.getCurConfigData().getOpenMode(), owner.linkUrl);
					} catch (Exception e) {
						L.e("Zephyr SDK", "s2s startActivity err:" + e);
					}
					owner.recordClick();
					owner.scheduleJump();
				} else if (owner.laType == 10) {// 播放音频或视频
					// The action depends on the lower-cased link's extension: .mp3 opens as audio,
					// .mp4 as video, and anything else goes through AdsHelper.openUrl. The jump is
					// scheduled in all three cases.
					String pathString = owner.linkUrl.toLowerCase();
					if (pathString.endsWith(".mp3")) {
						Intent musicIntent = new Intent("android.intent.action.VIEW");
						musicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						musicIntent.setDataAndType(Uri.parse(owner.linkUrl), "audio/*");
						owner.activity.startActivity(musicIntent);
						owner.recordClick();
					} else if (pathString.endsWith(".mp4")) {
						Intent mp4Intent = new Intent();
						mp4Intent.setAction("android.intent.action.VIEW");
						mp4Intent.setDataAndType(uri, "video/*");
						mp4Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.activity.startActivity(mp4Intent);
						owner.recordClick();
					} else {
						AdsHelper
								.openUrl(
										owner.activity,
										owner.configInterface
												.getAndroidConfigCenter().adsMogoConfigDataList
												.getCurConfigData().getOpenMode(), owner.linkUrl);
						owner.recordClick();
					}
					owner.scheduleJump();
				} else if (owner.laType == 11) {// 启动应用
					// Uses the same launch logic and failure toast as linkType 7.
					try {
						if (owner.linkUrl.contains("://")) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							owner.activity.startActivity(intent);
						} else {
							Intent intent = owner.activity.getPackageManager()
									.getLaunchIntentForPackage(owner.pkgName);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							owner.activity.startActivity(intent);
						}
					} catch (Exception e) {
						L.w("Zephyr SDK", "onclick open activity err:" + e);
						Toast.makeText(owner.activity, "打开应用失败", Toast.LENGTH_SHORT)
								.show();
					}
					owner.recordClick();
					owner.scheduleJump();
				} else {
					// Any other laType views the link without FLAG_ACTIVITY_NEW_TASK.
					final Intent splash2Intent = new Intent();
					splash2Intent.setAction("android.intent.action.VIEW");
					splash2Intent.setData(uri);
					owner.activity.startActivity(splash2Intent);
					owner.recordClick();
					owner.scheduleJump();
				}

				break;
			default:
				// Other ad types open nothing, and the splash ends three seconds after the tap.
				owner.scheduleJump();
				break;
			}
		} catch (Exception e) {
			// A failure not caught inside a branch, such as no activity being found for an intent,
			// ends the splash now through message 5. Depending on where it failed, the click may
			// not have been counted.
			e.printStackTrace();
			L.e("Zephyr SDK", "click splash error:", e);
			Message msg = new Message();
			msg.what = 5;
			owner.handler.sendMessage(msg);
		}
	}

}
