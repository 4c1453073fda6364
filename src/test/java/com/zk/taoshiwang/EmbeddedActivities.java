/*
 * Robolectric shadows that let a TabActivity host real child activities.
 * LocalActivityManagerShadow keeps each child's ActivityController under its tab id, along with
 * the id now shown and the ids it has stopped. startActivity builds a child the first time its id
 * is used and pauses the child it replaces. The dispatch methods then forward the host's lifecycle
 * to the shown child only, and dispatchDestroy tears every child down. The other three shadows
 * only run the real constructor, or declare no methods of their own.
 */
package com.zk.taoshiwang;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host glue for MainActivity's tabs: Robolectric's own TabHost/TabActivity shadows never start a tab's
 * activity, and the platform's LocalActivityManager goes through an ActivityThread that Robolectric does not
 * run. These shadows let the real TabHost and TabActivity run and create each embedded activity with
 * Robolectric, as the platform would; the app's activities run their own code unchanged.
 */
public final class EmbeddedActivities {
	private EmbeddedActivities() {
	}

	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {
		/**
		 * Keyed by tab id; insertion order makes dispatchDestroy destroy children in the order
		 * they were first started.
		 */
		private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
		/**
		 * Null until the first startActivity and again after dispatchDestroy.
		 */
		private String current;
		/**
		 * Ids stopped by dispatchStop and not yet restarted; the add/remove results keep a child
		 * from being stopped twice or restarted without a stop.
		 */
		private final java.util.Set<String> stopped = new java.util.HashSet<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// A repeat call for a known id reuses its child and ignores the new intent.
			ActivityController<? extends Activity> c = children.get(id);
			if (c == null) {
				// Drives a new child through create, start, postCreate and resume, as the platform
				// would on a first launch.
				c = Robolectric.buildActivity(classOf(intent), intent).create().start().postCreate(null).resume();
				children.put(id, c);
			} else if (!id.equals(current)) {
				// Only a switch from another tab resumes it; repeating the shown id changes
				// nothing.
				c.resume();
			}
			// The old child is paused after the new one resumed: switching from "a" to "b" resumes
			// b, pauses a, and leaves current = "b".
			if (current != null && !current.equals(id)) children.get(current).pause();
			current = id;
			// TabHost embeds this window's decor view as the tab content.
			return c.get().getWindow();
		}

		@SuppressWarnings("unchecked")
		private static Class<? extends Activity> classOf(Intent intent) {
			try {
				// Needs an intent with an explicit component; an unknown class name surfaces as
				// IllegalStateException.
				return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : children.get(current).get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = children.get(id);
			return c == null ? null : c.get();
		}

		/**
		 * Nothing to do here, because children are created lazily in startActivity.
		 */
		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		@Implementation
		protected Bundle saveInstanceState() {
			// No child state is saved by this shadow.
			return null;
		}

		@Implementation
		protected void dispatchResume() {
			// Only a child stopped earlier gets restart() before resume().
			if (current != null && stopped.remove(current)) children.get(current).restart();
			if (current != null) children.get(current).resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// Other children are already paused, since startActivity paused each one when it was
			// switched away.
			if (current != null) children.get(current).pause();
		}

		@Implementation
		protected void dispatchStop() {
			// Stops the shown child once; a second dispatchStop finds the id already in stopped
			// and skips it.
			if (current != null && stopped.add(current)) children.get(current).stop();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			// Destroys every child, shown or not; a later startActivity builds fresh ones.
			for (ActivityController<? extends Activity> c : children.values()) c.destroy();
			children.clear();
			current = null;
		}
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
		@RealObject
		private TabHost host;

		@Implementation
		protected void __constructor__(Context c, AttributeSet a, int attr, int res) {
			// Runs TabHost's own four-argument constructor on the real object, so its fields are
			// set up as on a device.
			Shadow.invokeConstructor(TabHost.class, host, ClassParameter.from(Context.class, c),
					ClassParameter.from(AttributeSet.class, a), ClassParameter.from(int.class, attr),
					ClassParameter.from(int.class, res));
		}
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivity {
	}
}
