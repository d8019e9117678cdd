/*
 * Runs each screen embedded in a parent as a full Robolectric activity, keyed by its embed id.
 * startActivity builds a child the first time its id is seen and attaches it to the manager's
 * parent. It pauses the previously current child and resumes the requested one. Resume and pause
 * go to the current child only, while stop and destroy go to all children. Destroy also forgets
 * them.
 */
package com.zy.cowa.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting: the screens embedded in a screen (a TabActivity's tabs) are created and run as
 * the host runs any screen, each as a child of its parent, as on a device.
 */
@Implements(LocalActivityManager.class)
public class RealLocalActivityManager {
    @RealObject private LocalActivityManager real;
    /**
     * Insertion order, so stop and destroy reach children in the order they were first started.
     */
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        if (child == null) {
            // The manager's own parent becomes every child's parent.
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            try {
                child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            // Set before create, so the child sees its parent and embed id from its first
            // callback.
            ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
            ReflectionHelpers.setField(Activity.class, child.get(), "mEmbeddedID", id);
            children.put(id, child);
            // Runs only the first time an id is started; later calls reuse the same instance.
            child.create().start().postCreate(null);
        }
        // Restarting the current id skips the pause and just resumes again.
        if (currentId != null && !currentId.equals(id)) {
            children.get(currentId).pause();
        }
        currentId = id;
        child.resume().postResume();
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : children.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        return children.containsKey(id) ? children.get(id).get() : null;
    }

    /**
     * Children are created in startActivity, so nothing is restored here.
     */
    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        // No child state is saved.
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        if (currentId != null) {
            children.get(currentId).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (currentId != null) {
            children.get(currentId).pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> child : children.values()) {
            child.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> child : children.values()) {
            child.destroy();
        }
        // After destroy, the same id builds a fresh child.
        children.clear();
        currentId = null;
    }
}
