/*
 * Proxy handler that forwards each call on the proxy to the wrapped target with the same method
 * and arguments. It calls the tracer's beforeInvoke first and afterInvoke with the result
 * afterwards.
 */
package com.tendcloud.tenddata.game;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class NotifyingInvocationHandler implements InvocationHandler {
	final MethodTracer tracer;
	final Object target;

	NotifyingInvocationHandler(MethodTracer paramMyMethodTracer, Object paramObject) {
		tracer = paramMyMethodTracer;
		target = paramObject;
	}

	@Override
	public Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
			throws Throwable {
		tracer.beforeInvoke(paramObject, paramMethod, paramArrayOfObject);
		Object localObject;
		try {
			localObject = paramMethod.invoke(target, paramArrayOfObject);
		} catch (InvocationTargetException e) {
			// the target's own exception, as a direct call would throw it
			throw e.getTargetException();
		}
		// Skipped when the target or beforeInvoke throws, so afterInvoke sees only completed
		// calls.
		tracer.afterInvoke(paramObject, paramMethod, paramArrayOfObject, localObject);
		return localObject;
	}
}
