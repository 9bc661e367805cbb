/*
 * Bundles several unrelated orderings behind one comparator class: the int e chosen at
 * construction selects the ordering, and compare switches on it on every call. Cases 0, 1, 3 and 4
 * hand both arguments to static helpers of other classes. Case 2 orders Doubles naturally, and
 * case 5 orders Meters by id type and then id name. Every other value of e, negatives included,
 * orders Files by last-modified time.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.text.android.LayoutIntrinsicsKt;

import ca.k;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import io.micrometer.common.util.internal.logging.InternalLogger;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.logging.LoggingMeterRegistry;
import io.sentry.cache.b_2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

// Shared comparator; e selects which ordering is applied
public final class a implements Comparator
{
	public final int e;
	public a(int e)
	{
		this.e=e;
	}
	
	@Override
	public final int compare(Object obj, Object obj2)
	{
		// An argument of the wrong type for the selected case fails with ClassCastException at the
		// cast.
		switch(this.e)
		{
			case 0:
			return LayoutNode.a((LayoutNode)obj, (LayoutNode)obj2);
			case 1:
			return LayoutIntrinsicsKt.a((k)obj, (k)obj2);
			case 2:
			return ((Double)obj).compareTo((Double)obj2);
			case 3:
			return CrashlyticsReportPersistence.c((File)obj, (File)obj2);
			case 4:
			return CrashlyticsReportPersistence.a((File)obj, (File)obj2);
			case 5:
			{
				Meter meter=(Meter)obj;
				Meter meter2=(Meter)obj2;
				InternalLogger internalLogger=LoggingMeterRegistry.e;
				int i=meter.getId().getType().compareTo(meter2.getId().getType());
				// The name only breaks ties. For example, two meters of equal type named "b" and
				// "a" give a positive result, so "a" sorts first.
				return (i==0)?meter.getId().getName().compareTo(meter2.getId().getName()):i;
			}
			default:
			{
				File lastModified=(File)obj;
				File lastModified2=(File)obj2;
				Charset charset=b_2.C;
				// Older files sort first: modification times 100 and 200 give -1.
				return Long.compare(lastModified.lastModified(), lastModified2.lastModified());
			}
		}
	}
}
