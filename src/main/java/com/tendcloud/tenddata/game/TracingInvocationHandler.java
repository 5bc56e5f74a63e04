package com.tendcloud.tenddata.game;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that calls tracer hooks around each call forwarded to the target; exceptions from
 * the target propagate as the target threw them.
 */
final class TracingInvocationHandler implements InvocationHandler {
	final MethodTracer tracer;
	final Object target;

	TracingInvocationHandler(MethodTracer paramMyMethodTracer, Object paramObject) {
		tracer = paramMyMethodTracer;
		target = paramObject;
	}

	@Override
	public Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
			throws Throwable {
		tracer.beforeInvoke(paramObject, paramMethod, paramArrayOfObject);
		// A target exception skips afterInvoke, so before and after calls do not always pair.
		Object localObject;
		try {
			localObject = paramMethod.invoke(target, paramArrayOfObject);
		} catch (InvocationTargetException e) {
			// the target's own exception, as a direct call would throw it
			throw e.getTargetException();
		}
		tracer.afterInvoke(paramObject, paramMethod, paramArrayOfObject, localObject);
		return localObject;
	}
}
