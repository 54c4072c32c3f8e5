/*
 * A coroutine job that its owner cancels (ViewRunnable kind 7).
 */
package jobs

typealias BackgroundJob = kotlinx.coroutines.Job
