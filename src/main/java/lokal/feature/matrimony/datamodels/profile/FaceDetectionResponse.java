/*
 * The face detection API's answer, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profile;

public class FaceDetectionResponse {
}
