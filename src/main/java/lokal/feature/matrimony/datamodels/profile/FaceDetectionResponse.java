/*
 * The face detection API's answer, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profile;

public class FaceDetectionResponse {
}
