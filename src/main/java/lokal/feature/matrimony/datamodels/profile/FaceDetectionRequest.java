/*
 * A request to detect a face in a profile picture, as the matrimony API takes it.
 */
package lokal.feature.matrimony.datamodels.profile;

public class FaceDetectionRequest {
}
