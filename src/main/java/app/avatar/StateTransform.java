package app.avatar;

/**
 * Interface for classes that apply a transformation to an AvatarStateData.
 */
public interface StateTransform extends Marker {

    /**
     * Transform the AvatarStateData and return the result.
     * @param avatarStateData data object to apply transformation to.
     * @return transformed data object.
     */
    AvatarStateData transform(AvatarStateData avatarStateData);
}
