/* Stand-in for the flvcat library's interfaces and entities (com.viewtoo.flvcat; loaded at run time through DexClassLoader). */
package com.viewtoo.flvcat.adapter;

import com.viewtoo.flvcat.entity.FlvInfoResult;
import com.viewtoo.flvcat.entity.FlvcatParameter;

public interface IFlvcatProcessor {
	FlvInfoResult getFlvInfoList(FlvcatParameter parameter) throws Exception;
}
