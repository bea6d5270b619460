/*
 * Four duration modes as plain enum constants, with no values or behaviour attached.
 */
package app.media.duration;

public enum DurationType
{
    DEFAULT,
    FIXED_DURATION,
    MIN_DURATION,
    MIN_MAX_DURATION};
