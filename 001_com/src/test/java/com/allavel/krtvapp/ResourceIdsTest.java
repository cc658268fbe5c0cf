package com.allavel.krtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The files that import com.allavel.R must reach the same resources as the generated R. */
public class ResourceIdsTest {
	@Test
	public void generatedIdsMatchThePinnedOnes() throws Exception {
		int compared = 0;
		for (Class<?> generated : R.class.getClasses()) {
			Class<?> pinned;
			try {
				pinned = Class.forName("com.allavel.R$" + generated.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : generated.getFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				Field old;
				try {
					old = pinned.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				if (old.getInt(null) >>> 24 != 0x7f) {
					continue; // outside the app's package: no resource of the app can have it
				}
				assertEquals(generated.getSimpleName() + "." + field.getName(), old.getInt(null), field.getInt(null));
				compared++;
			}
		}
		assertTrue(compared > 0);
	}
}
