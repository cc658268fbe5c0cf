/*
 * File filter that accepts only non-null paths that are existing directories.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

		public final boolean accept(final File pathName) {
			if(pathName!=null && pathName.isDirectory()){
				return true;
			}else{
				return false;
			}
		}

}
