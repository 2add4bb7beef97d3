package com.welvaren.base.plugin.base.init;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.permission.MailboxManager;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * A platform's init hooks. The SDK's own init is the facade's (Welvaren.init), which calls init at
 * its end in the platform's region; the SDK calls initAfterLoginFinished after each login.
 */
public class BaseInitAdapter {

	public void init(Context context, SsjjHaiWaiParams params) {
	}

	public void applicationInit(Context context, SsjjHaiWaiParams params) {
	}

	public void initAfterLoginFinished(Context context) {
	}

	/**
	 * Stores the mail-domain table of the SDK asset mail_info.plist where the mailbox login reads
	 * it: "config_mailinfo" (domain to mail site) and "config_global" (the site for other domains,
	 * ${query_word} standing for the domain). The table is stored again only when the asset's
	 * version is newer than the stored "mail_info_version".
	 */
	protected void getEmailConfig(Context context) {
		MailboxManager mailbox = new MailboxManager(context);
		try {
			InputStream in = context.getAssets().open("mail_info.plist");
			JSONObject mailInfo = new JSONObject(mailbox.parse(in));
			in.close();
			String version = (String) mailInfo.remove("version");
			if (mailbox.compareVersion(version, mailbox.load(context, "mail_info_version")) > 0) {
				mailbox.save(context, "config_global", new JSONObject().put("global", mailInfo.remove("global")).toString());
				mailbox.save(context, "config_mailinfo", mailInfo.toString());
				mailbox.save(context, "mail_info_version", version);
			}
		} catch (Exception e) {
			SdkUtil.logInfo(e);
		}
	}
}
