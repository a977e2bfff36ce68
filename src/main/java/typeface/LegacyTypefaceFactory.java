package typeface;

import appcompat.FontCompatImpl;

/** Before API 29: the plain typeface creation of FontCompatImpl. */
public final class LegacyTypefaceFactory extends FontCompatImpl {
}
