package com.brateria.trafficduty.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: runs the main looper the way time passes for a user, and reads what a screen shows.
 */
public final class Screen {

	private Screen() {
	}

	/** Lets the main looper and background tasks run until the condition holds, or fails after 15 s. */
	public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
		// The deadline is wall-clock time, because background tasks run on real threads that the
		// looper's clock does not drive.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			idle(50);
		}
	}

	/** Advances the main looper's clock by the given milliseconds, running what falls due. */
	public static void idle(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// idleFor moves the main looper's clock. The sleep lets real background threads progress
		// for as long. The final idle() runs what they posted meanwhile.
		looper.idleFor(Duration.ofMillis(millis));
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
		looper.idle();
	}

	/** The dialog that shows on top, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed; only one that is still showing counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The visible texts under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Hidden views, GONE or INVISIBLE, are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so the list holds only what a user can read.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** A line that tells which activity, fragments and dialog show, and their texts. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("activity: " + activity.getClass().getSimpleName());
		// Only a FragmentActivity has support fragments; other activities report their texts and
		// dialog only.
		if (activity instanceof FragmentActivity) {
			Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
					.findFragmentById(IdResources.rt_main_frame_layout);
			if (fragment != null) {
				out.append("\nfragment: ").append(fragment.getClass().getSimpleName());
			}
		}
		out.append("\ntexts: ").append(texts(activity.getWindow().getDecorView()));
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("\ndialog: ").append(dialog.getClass().getSimpleName())
					.append(' ').append(texts(dialog.getWindow().getDecorView()));
		}
		return out.toString();
	}
}
