package com.elvidor.stepintohealth;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.service.MobileServiceStandIn;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Robolectric runner that starts the web-service stand-in on loopback before the app's classes load
 * (SIH_Constants reads the sih.service.host property), and shares the stand-in's classes with the
 * sandbox so that a test sees the state the app wrote through it.
 */
public class StandInRunner extends RobolectricTestRunner {

	public StandInRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// the jobs log entries at times earlier today: the local clock reads midday whenever they run
		int hour = (int) (System.currentTimeMillis() / 3600000L % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - hour)));
		MobileServiceStandIn.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin.service").build();
	}
}
