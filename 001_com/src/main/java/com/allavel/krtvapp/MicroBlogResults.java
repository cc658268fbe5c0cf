/*
 * Collects parsed microblog posts in a list with a separately stored totalcount, which nothing
 * here keeps equal to getSize, so it can report a larger total than the posts held.
 */
package com.allavel.krtvapp;

import java.util.ArrayList;

public class MicroBlogResults
{
	private int totalcount;//微博总条数
	private ArrayList<MicroBlog> microBlogs = new ArrayList<MicroBlog>();
	
	/**        
	 * 添加微博
	 */        
	public void addMicroBlog(MicroBlog mb)
	{
		if(mb != null)
		{
			if(microBlogs != null)
			{
				microBlogs.add(mb);
			}
			else
			{
				microBlogs = new ArrayList<MicroBlog>();
				microBlogs.add(mb);
			}
		}
	}
	
	public MicroBlog get(int i)
	{
		// An out-of-range i throws from ArrayList.get rather than returning null.
		return microBlogs != null ? microBlogs.get(i) : null;
	}
	
	public int getSize()
	{
		return microBlogs != null ? microBlogs.size() : 0;
	}
	
	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public ArrayList<MicroBlog> getMicroBlogs() {
		return microBlogs;
	}
}
