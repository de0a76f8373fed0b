/*
 * Checks the helpers the login pages depend on, all through static calls: the two string ciphers,
 * the string lookup by name, and the phone-and-storage permission request.
 */
package com.talnora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the login pages rest on: the saved login's ciphers, missing strings, permissions. */
@RunWith(RobolectricTestRunner.class)
public class EfunCoreTest {

	@Test
	public void bothCiphersHideTheLoginAndReadItBack() {
		// Each cipher must round-trip its own output, and the two must give different text for the
		// same input.
		String des = EfunCipher.encryptEfunDES("bob@mail");
		String data = EfunCipher.encryptEfunData("bob@mail");
		assertNotEquals("bob@mail", des);
		assertNotEquals(des, data);
		assertEquals("bob@mail", EfunCipher.decryptEfunDES(des));
		assertEquals("bob@mail", EfunCipher.decryptEfunData(data));
	}

	@Test
	public void missingStringIsEmpty() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A name with no matching resource gives the empty string rather than an exception.
		assertEquals("", EfunResourceUtil.findStringByName(activity, "no_such_string"));
	}

	@Test
	public void phoneAndStorageAreAskedForWithTheCodeUntilGranted() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without the permissions the call returns false and requests them with the given code;
		// once both are granted it returns true.
		assertFalse(PermissionUtil.requestPermissions_PHONE_STORAGE(activity, 21));
		assertEquals(21, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(PermissionUtil.requestPermissions_PHONE_STORAGE(activity, 21));
		// verifyPermissions needs a non-empty array with every entry granted: an empty array or
		// one denial gives false.
		assertFalse(PermissionUtil.verifyPermissions(new int[0]));
		assertFalse(PermissionUtil.verifyPermissions(new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_DENIED }));
		assertTrue(PermissionUtil.verifyPermissions(new int[] { PackageManager.PERMISSION_GRANTED }));
	}
}
