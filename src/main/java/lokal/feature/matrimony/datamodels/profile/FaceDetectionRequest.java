/*
 * A request to detect a face in a profile picture, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profile;

public class FaceDetectionRequest {
}
