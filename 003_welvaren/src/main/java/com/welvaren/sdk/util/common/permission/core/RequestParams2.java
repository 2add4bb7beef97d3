/*
 * Holds one permission request's inputs and its working state, set through chained setters that
 * return this. The tasks read the activity, texts and hooks from here and sort the requested names
 * into the granted, denied, rationale and deferred sets as the chain runs.
 */
package com.welvaren.sdk.util.common.permission.core;

import android.app.Activity;

import com.welvaren.sdk.util.common.permission.api.CustomDialogProvider;
import com.welvaren.sdk.util.common.permission.api.PermissionCallback;
import com.welvaren.sdk.util.common.permission.api.PermissionChecker;
import com.welvaren.sdk.util.common.permission.api.PermissionLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RequestParams2 {

    public Activity activity;
    /**
     * Raw sets of permission name strings. Every name CheckPermissionTask puts in
     * rationalePermissions also goes into deniedPermissions, and deniedPermissions alone decides
     * allSuccess.
     */
    public Set permissions = new HashSet();
    public Set grantedPermissions = new HashSet();
    public Set deniedPermissions = new HashSet();
    /**
     * Names for the normal request step and the reason dialog. On API 30 and higher, background
     * location is moved from here to deferredPermissions.
     */
    public Set rationalePermissions = new HashSet();
    public Set deferredPermissions = new HashSet();
    public PermissionCallback callback;
    /**
     * When set, replaces the built-in AlertDialog in both the reason step and the background step.
     */
    public CustomDialogProvider customDialogProvider;
    public PermissionChecker checker;
    /**
     * When set, replaces GrantController in both the normal and background request steps.
     */
    public PermissionLauncher launcher;
    public String title;
    public String message;
    public String reason;
    public String caption;
    public String footer;
    public String header;
    public String subtitle;
    public String positiveText;
    public String negativeText;
    /**
     * Inserted between the reason step and the normal request. PermissionRequest iterates it as
     * List<BaseTask>, so any other element type fails with a ClassCastException while the chain is
     * built.
     */
    List extraTasks = new ArrayList();
    /**
     * False by default, so the reason step goes straight on to the request.
     */
    public boolean reasonDialogEnabled = false;
    public boolean optionG = false;

    /**
     * Back-reference so a setter chain can end with getRequest().execute().
     */
    private PermissionRequest request;

    public RequestParams2(PermissionRequest request) {
        this.request = request;
    }

    public RequestParams2 setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RequestParams2 setPermissions(String... permissions) {
        // A null or empty array keeps the current set. Duplicate names collapse, so
        // setPermissions(CAMERA, CAMERA) leaves one entry.
        if (permissions != null && permissions.length > 0) {
            this.permissions = new HashSet(Arrays.asList(permissions));
        }
        return this;
    }

    public RequestParams2 setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestParams2 setLauncher(PermissionLauncher launcher) {
        this.launcher = launcher;
        return this;
    }

    public RequestParams2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public RequestParams2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public RequestParams2 setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public RequestParams2 setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public RequestParams2 setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public RequestParams2 setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public RequestParams2 setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public RequestParams2 setHeader(String header) {
        this.header = header;
        return this;
    }


    public RequestParams2 setReasonDialogEnabled(boolean enabled) {
        this.reasonDialogEnabled = enabled;
        return this;
    }

    public RequestParams2 setOptionG(boolean optionG) {
        this.optionG = optionG;
        return this;
    }

    public PermissionRequest getRequest() {
        return request;
    }
}
