package com.garnorio.drawing;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	final CPSTB owner;

	CrashHandler(CPSTB owner) {
		this.owner = owner;
	}

	/** Forwards uncaught exceptions to the owner */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Only forwards; the owner decides what to do after a crash.
		owner.handleCrash(thread, ex);
	}
}
