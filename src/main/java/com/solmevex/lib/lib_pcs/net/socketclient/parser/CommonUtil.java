/*
 * Hands out Jackson ObjectMappers: a new one on request, otherwise one shared instance created
 * lazily under the class lock.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.parser;

import org.codehaus.jackson.map.ObjectMapper;

public class CommonUtil {
	private static ObjectMapper mapper;
	public synchronized static ObjectMapper getMapperInstance(boolean isCreateNew){
		if(isCreateNew){
			return new ObjectMapper();
		}else{
			if(mapper == null){
				mapper = new ObjectMapper();
			}
			return mapper;
		}
	}

}
