/*
 * A Callable that returns the RationalRad it was built with, so an executor can yield it.
 */
package com.ralrator.radicalexpressions;

import java.util.concurrent.Callable;

class Task implements Callable<RationalRad> {
	
	private String StrRoots="";
	private RationalRad VAL;
	private int OPTYPE=0;
	
	public Task(RationalRad r) throws Exception {
		VAL=r;							
	}
	
	@Override
	public RationalRad call() throws Exception 
	{
		return VAL;
	}
}
