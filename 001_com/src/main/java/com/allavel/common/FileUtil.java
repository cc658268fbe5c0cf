/*
 * File system helpers that measure a directory tree, prune subdirectories not named in a keep
 * list, delete and copy trees, and list a directory in case-insensitive name order. Tree walks
 * recurse over listFiles, and deleteFilesNotIn hands each unmatched subdirectory to
 * deleteRecursively.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileUtil {
    private static String TAG = "FileUtil";

/**
 * 递归求取目录大小
 *
 * @param filePath
 * @return
 */
    public static long getDirectorySize(String filePath) {
            long size = 0;
            if(filePath!=null){
            	File f = new File(filePath);
            	if (f.isDirectory()) {
            		// listFiles returns null on an I/O error; such a directory adds nothing.
            		File flist[] = f.listFiles();
            		if (flist == null) {
            			return size;
            		}
            		for (File f1 : flist) {
            			if (f1.isFile()) {
            				size += f1.length();
            			} else if (f1.isDirectory()) {
            				// A subdirectory adds its own entry length, as File.length reports it,
            				// and then the size of its contents. For a subdirectory entry of 4096
            				// holding one 100-byte file, 4196 is added.
            				size = size + f1.length();
            				size = size + getDirectorySize(f1.getAbsolutePath());
            			}
            		}
            	}
            }
            return size;
    }

    public static void deleteFilesNotIn(File targetDir, File[] dirs){
    	// A null or empty keep list deletes nothing rather than everything.
    	if(dirs==null || dirs.length==0){
    		return;
    	}
    	// A null target, or one whose path ends in this particular directory name with or without
    	// a trailing slash, is left untouched.
    	if(targetDir==null || 
    			targetDir.getAbsolutePath().endsWith("kuaishou") || 
    				targetDir.getAbsolutePath().endsWith("kuaishou/") )
    		return;
    	
    	File[] files = null;
    	try {
    		// Only subdirectories are considered; plain files in targetDir are never deleted here.
    		files = targetDir.listFiles(new DirectoryFilter());
        	for (int i = 0; i < files.length; i++) {
    			File file = files[i];
    			String fileName = file.getName();
    			
    			boolean exist = false;
    			for (int j = 0; j < dirs.length; j++) {
    				File tmpDir = dirs[j];
    				String dir = tmpDir.getName();
    				// A subdirectory is kept when any keep entry's name starts with its name, so
    				// subdirectory "abc" survives if a keep entry is named "abc2". Only names are
    				// compared, not full paths.
    				if(dir.startsWith(fileName)){
    					exist = true;
    					break;
    				}
    			}
    			if(!exist){
    				deleteRecursively(files[i].getAbsoluteFile());
    			}
    		}
		} catch (Exception e) {
			// Any exception stops the loop; subdirectories already deleted stay deleted.
			e.printStackTrace();
		}
	}
    
    /**
     * Recursively deletes {@code dir} and everything in it.
     */
    public static boolean deleteRecursively(File dir) {
      if (dir.isDirectory()) {
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error; such a directory is not deleted.
        if (files == null) {
          return false;
        }
        for (File file : files) {
        	// Stops at the first entry that cannot be deleted and returns false, which can leave a
        	// partly emptied tree behind.
        	boolean success = file.isDirectory()? deleteRecursively(file): file.delete();
          if (!success) {
            return false;
          }
        }
        return dir.delete();
      } else {
        return dir.delete();
      }
    }
    
    /**
     * Copies each file into toDir under the same name and recurses into subdirectories. A failed
     * file sets the result to false, but the loop goes on with the rest.
     */
    public static boolean copyDirectory(final File[] files,final File toDir){    
        boolean isRun = true;
        try{
            if(!toDir.exists()){
                toDir.mkdirs();
            }
            for(int i = 0;i < files.length;i++){   
                if(files[i].isFile()){
                	try{
	                    FileInputStream in = new FileInputStream(files[i]);
	                    FileOutputStream out = new FileOutputStream(
	                            new File(toDir.getPath() + File.separator + files[i].getName()));
	                    // The whole file is read into one buffer sized by available() and written
	                    // in a single call.
	                    byte[] buff = new byte[in.available()];
	                    if(in.read(buff) != -1){
	                        out.write(buff);
	                    }
	                    out.close();
	                    in.close();
                	}catch (Exception e) {
                		e.printStackTrace();
                		isRun = false;
					}
                }
                if(files[i].isDirectory()){
                    File subDir = new File(toDir.getPath() + File.separator + files[i].getName());
                    subDir.mkdirs();
                    if(!copyDirectory(files[i].listFiles(), subDir)){
                        isRun = false;
                    }
                }
            } 	
        }catch (Exception e) {
            e.printStackTrace(); 
        	isRun = false;
        }
        return isRun;
}
    
    /**
     * Returns the entries ordered by lower-cased name. If anything throws, such as listFiles
     * returning null, the unsorted listFiles result is returned instead.
     */
    public static File[] listFilesSorted(File dir){ 

        assert dir.isDirectory(); 
        File[] files = dir.listFiles(); 
        File[] sorted;
  
        try { 
                FileNameComparator compList[] = new FileNameComparator[files.length]; 
                for (int i = 0; i < files.length; i++) { 
                        compList[i] = new FileNameComparator(files[i]); 
                } 
                Arrays.sort(compList); 
                sorted = new File[files.length]; 
                for (int i = 0; i < files.length; i++) { 
                        sorted[i] = compList[i].getFile(); 
                } 
        } catch (Exception e) { 
                sorted = files;
        } 
        return sorted; 
} 

    static final class FileNameComparator implements Comparable { 

        private File file; 

        public FileNameComparator(File f) { 
                this.file = f; 
        } 

        public final File getFile() { 
                return file; 
        } 

        public final int compareTo(final Object o) { 
                assert o instanceof FileNameComparator; 
                FileNameComparator fnc = (FileNameComparator) o; 
                // Maps the lower-cased name comparison to -1, 0 or 1, so names that differ only in
                // case compare equal.
                return this.file.getName().toLowerCase().compareTo(fnc.file.getName().toLowerCase()) > 0 ? 1 : this.file.getName().toLowerCase().compareTo(fnc.file.getName().toLowerCase()) < 0 ? -1 : 0; 
        } 
} 
}
